/*
 * Refresh hook invoked after an approve or reject request finishes.
 */
package com.zalmevio.shangyantong.lillyrestaurant.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

public interface IApprovalView extends IBaseView {
    void update();
}
