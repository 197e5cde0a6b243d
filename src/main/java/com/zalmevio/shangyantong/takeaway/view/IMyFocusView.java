package com.zalmevio.shangyantong.takeaway.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

/**
 * 外卖我的关注
 */

public interface IMyFocusView extends IBaseView{
}
