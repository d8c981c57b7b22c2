// Stand-in for the channel SDK's role data: what the game sets, kept in order for the log.
package com.oversea.ab_firstplatform.plugin.user;

import java.util.LinkedHashMap;
import java.util.Map;

public class Lxhw_UserExtraData {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setDataType(int dataType) {
        values.put("dataType", dataType);
    }

    public void setRoleID(String roleID) {
        values.put("roleID", roleID);
    }

    public String getRoleID() {
        return (String) values.get("roleID");
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRemain_coin(String remainCoin) {
        values.put("remain_coin", remainCoin);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
