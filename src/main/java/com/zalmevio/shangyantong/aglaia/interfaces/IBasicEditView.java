/*
 * Edit view contract: supplies submit parameters, accepts initial data, and reports whether
 * submission is allowed.
 */
package com.zalmevio.shangyantong.aglaia.interfaces;

import java.util.Map;

public interface IBasicEditView extends IView {
    public Map<String,Object> getParams();
    public void initData(Object data);
    public boolean isCanSubmit();
}
