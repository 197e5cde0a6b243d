/*
 * View contract for hosting a React Native screen: bundle loading from assets or a dev server URL,
 * splash layout, root view setup and initial properties.
 */
package com.zalmevio.shangyantong.rn.view

import com.facebook.react.ReactPackage
import com.zalmevio.shangyantong.common.interfaces.IBaseView

interface IRNView : IBaseView {
    fun createAssetsManager(fileName: String, packages : MutableList<ReactPackage>);

    fun createDevUrlManager(fileName: String);

    fun initSplashLayout();

    fun initDevReactRootView(pageName: String);

    fun initReactRootView(moduleName: String, pageName: String);

    fun initProperties(props: HashMap<String, String>?);
}
