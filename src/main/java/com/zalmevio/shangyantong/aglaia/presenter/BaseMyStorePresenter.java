/*
 * Drives the shared store-list screen through an IBaseMyStoreView, choosing which items, hint
 * texts and empty-state texts appear from flags read from QCVersionManager. Subclasses call
 * initView once the view is attached. Later, setApplyHintText feeds counts through
 * getApplyHintText. Under isSytLilly that method also records the counts in the fields that
 * clickAddAglaia checks before it opens the search screen.
 */
package com.zalmevio.shangyantong.aglaia.presenter;

import android.text.Html;
import android.text.Spanned;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.aglaia.view.IBaseMyStoreView;
import com.zalmevio.shangyantong.common.QCVersionManager;

public class BaseMyStorePresenter<T extends IBaseMyStoreView> extends BasePresenter<T> {

    /**
     * These are the recommendation counts last passed through getApplyHintText under isSytLilly.
     * Both stay 0 until then, so clickAddAglaia shows the quota toast until a count with a nonzero
     * available value arrives.
     */
    private int totalApply;
    private int alsoApply;

    /**
     * Sets the visibility of the apply item and the special home entry. When enableUnsigned is
     * off, it also sets a first hint from counts 0 and 0. The loading view is set up last in every
     * branch.
     */
    public void initView() {
        if (QCVersionManager.getInstance().enableUnsigned()) {
            if (QCVersionManager.getInstance().isSytLilly()) {
                getView().setHideApplyItem(false);
                getView().setHideSpecialHomePlus(true);
            } else {
                getView().setHideApplyItem(true);
            }
        } else {
            getView().setHideApplyItem(false);
            setApplyHintText(0, 0);
            getView().setHideSpecialHomePlus(true);
        }

        getView().initLoadingView();
    }

    /**
     * Expects at least two values under isSytLilly and at least one under isJNJ; setApplyHintText
     * always passes two. Example under isSytLilly: (5, 2) stores 5 and 2 and yields
     * "共推荐5家，还可以推荐2家".
     */
    protected String getApplyHintText(int... data) {
        String hintText;
        if (QCVersionManager.getInstance().isSytLilly()) {
            totalApply = data[0];
            alsoApply = data[1];
            hintText = String.format("共推荐%1$s家，还可以推荐%2$s家", data[0], data[1]);
        } else if (QCVersionManager.getInstance().isMSD()) {
            hintText = "我关注的业务推荐线下商户";
        } else if (QCVersionManager.getInstance().isJNJ()) {
            hintText = String.format("累计申请%1$s家", data[0]);
        } else {
            hintText = "我关注的特许商户";
        }
        return hintText;
    }

    /**
     * Blocks the search screen only under isSytLilly, and only when the stored available count is
     * 0.
     */
    public void clickAddAglaia() {
        if (QCVersionManager.getInstance().isSytLilly() && alsoApply == 0) {
            getView().showCenterToast("您的推荐餐厅名额已用完");
        } else {
            getView().startSearchAglaiaActivity();
        }
    }

    public void setApplyHintText(int totalApply, int alsoApply) {
        getView().setApplyHintText(getApplyHintText(totalApply, alsoApply));
    }

    public String getLoadingEmptyTitleText() {
        return getLoadingEmptyTitleText("");
    }

    public String getLoadingEmptyTitleText(String type) {
        if (QCVersionManager.getInstance().isMSD()) {
            return "您还未关注业务推荐线下商户";
        } else if (QCVersionManager.getInstance().enableUnsigned() ||
                QCVersionManager.getInstance().isSytMundi()) {
            return "您还未推荐餐厅";
        } else {
            return "您还未关注特许商户";
        }
    }

    /**
     * Under the same flags that give the recommendation title, returns a coloured link text
     * pointing at getHintUrl; otherwise returns null.
     */
    public Spanned getLoadingEmptySubTitleText() {
        if (QCVersionManager.getInstance().enableUnsigned() ||
                QCVersionManager.getInstance().isSytMundi()) {
            return Html.fromHtml("<font color='#fe8019'><a text-decoration='none' href='"
                    +getHintUrl()+"'>查看推荐流程</a><font>");
        } else {
            return null;
        }
    }
    /**
     * Builds an app-scheme web address in which both the scheme and the company query value come
     * from getSchemeValue.
     */
    public String getHintUrl() {
        return QCVersionManager.getInstance().getSchemeValue()+"://web?url="+"http://cdn.app.example/page/web/recommend/facepay.html?company="+QCVersionManager.getInstance().getSchemeValue();
    }
}
