package com.zalmevio.interfaces;

/**
 * The signed-in account as the shared modules see it. The app supplies it to
 * QCApplication.setAccountManager.
 */
public interface IAccountManager {

    void login(String account, String password);

    void logout();

    boolean isUserLogin();

    String getToken();

    String getUserId();

    String getCompanyId();
}
