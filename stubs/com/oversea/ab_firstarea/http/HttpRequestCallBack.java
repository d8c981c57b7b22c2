// Stand-in for the channel SDK's request callback: the answer, or why the request failed.
package com.oversea.ab_firstarea.http;

import com.oversea.ab_firstplatform.model.BaseBean;

public interface HttpRequestCallBack {

    void httpRequestCallBackListener(String response);

    void httpRequestFail(BaseBean baseBean);
}
