/*
 * Picks a company scheme code from the app's package name and derives feature switches from it.
 * getInstance creates the single instance and reads the package name once, inside the same locked
 * block, so getSchemeValue always compares against that cached name. Each isXxx check runs
 * getSchemeValue again and compares the result to one constant. The enableXxx flags combine those
 * checks with AND, OR and NOT to turn features on per company. getBuglyId maps the scheme to a
 * crash-reporting key and throws for schemes it does not list.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.SystemUtils;

/**
 * Description：版本管理类
 */

public class QCVersionManager {

    /**
     * 阿斯利康
     */
    public static final String COMPANY_ASTRAZENECA = "az";
    /**
     * 尚研通
     */
    public static final String COMPANY_SHANGYANTONG = "qc";
    /**
     * 辉瑞官方
     */
    public static final String COMPANY_PFIZER = "pfizer";
    public static final String COMPANY_PFIZER_PCH = "pch";
    public static final String COMPANY_JNJ = "jnj";
    public static final String COMPANY_ROCHE = "roche";
    public static final String COMPANY_UCB = "ucb";
    public static final String COMPANY_AGN = "agn";
    public static final String COMPANY_MSD = "msd";
    public static final String COMPANY_DSMPHARM = "dsmpharm";
    public static final String COMPANY_GSK = "gsk";
    public static final String COMPANY_EDDINGPHARM = "eddingpharm";
    public static final String COMPANY_SYTLILLY = "sytlilly";
    public static final String COMPANY_SYTTAKEDA = "syttakeda";
    public static final String COMPANY_SYTBAYER = "sytbayer";
    public static final String COMPANY_ABBOTT = "abbott";
    public static final String COMPANY_ROCHE_DIAGNOSTICS = "rochediagnostics";
    public static final String COMPANY_SYTMUNDI = "sytmundi";

    /**
     * Lazily created singleton. It is volatile so the double-checked null test in getInstance sees
     * a fully published reference.
     */
    private volatile static QCVersionManager versionManager = null;

    /**
     * Package name used by every scheme check. It is only assigned in getInstance, so getInstance
     * must have run once before getSchemeValue is called.
     */
    private volatile static String packageName;

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static QCVersionManager getInstance() {
        if (versionManager == null) {
            synchronized (QCVersionManager.class) {
                if (versionManager == null) {
                    versionManager = new QCVersionManager();

                    // Read from the application context only once and cached for the life of the
                    // process, because this block never runs again.
                    packageName = SystemUtils.getPackageName(AppContext.getInstance());
                }
            }
        }
        return versionManager;
    }

    /**
     * 根据包名返回对应公司的方案标识
     */
    public String getSchemeValue() {
        // Comparisons run top to bottom and the first match wins. Most are exact matches, so
        // "sytpfizer" yields "pfizer" while "pfizer2" falls through to the default "qc".
        if (packageName.equals("astrazeneca")) {
            return COMPANY_ASTRAZENECA;
        } else if (packageName.equals("shangyantong")) {
            return COMPANY_SHANGYANTONG;
        } else if (packageName.equals("pfizer") || packageName.equals("sytpfizer")) {
            return COMPANY_PFIZER;
        } else if (packageName.equals("pfizerpch")) {
            return COMPANY_PFIZER_PCH;
        } else if (packageName.equals("jnj")) {
            return COMPANY_JNJ;
        } else if (packageName.equals("roche")) {
            return COMPANY_ROCHE;
        } else if (packageName.equals("ucb")) {
            return COMPANY_UCB;
        } else if (packageName.equals("agn")) {
            return COMPANY_AGN;
        } else if (packageName.equals("msd")) {
            return COMPANY_MSD;
        } else if (packageName.equals("dsmpharm")) {
            return COMPANY_DSMPHARM;
        } else if (packageName.equals("gsk")) {
            return COMPANY_GSK;
        } else if (packageName.equals("eddingpharm")) {
            return COMPANY_EDDINGPHARM;
        } else if (packageName.equals("sytlilly")) {
            return COMPANY_SYTLILLY;
        } else if (packageName.endsWith("syttakeda")) {
            return COMPANY_SYTTAKEDA;
        } else if (packageName.equals("sytbayer")) {
            return COMPANY_SYTBAYER;
        } else if (packageName.equals("abbott")) {
            return COMPANY_ABBOTT;
        } else if (packageName.equals("sytmundi")) {
            return COMPANY_SYTMUNDI;
        } else if (packageName.endsWith("rochediagnostics")) {
            return COMPANY_ROCHE_DIAGNOSTICS;
        } else {
            // Any unrecognised name falls back to "qc", the same as "shangyantong", so isQC is
            // also true for unknown packages.
            return COMPANY_SHANGYANTONG;
        }
    }

    public boolean isAstrazeneca() {
        return getSchemeValue().equals(COMPANY_ASTRAZENECA);
    }

    public boolean isAGN() {
        return getSchemeValue().equals(COMPANY_AGN);
    }

    public boolean isUCB() {
        return getSchemeValue().equals(COMPANY_UCB);
    }

    public boolean isJNJ() {
        return getSchemeValue().equals(COMPANY_JNJ);
    }

    public boolean isPfizer() {
        return getSchemeValue().equals(COMPANY_PFIZER);
    }

    public boolean isPCH() {
        return getSchemeValue().equals(COMPANY_PFIZER_PCH);
    }

    public boolean isRoche() {
        return getSchemeValue().equals(COMPANY_ROCHE);
    }

    public boolean isRocheDiagnostics() {
        return getSchemeValue().equals(COMPANY_ROCHE_DIAGNOSTICS);
    }

    public boolean isMSD() {
        return getSchemeValue().equals(COMPANY_MSD);
    }

    public boolean isQC() {
        return getSchemeValue().equals(COMPANY_SHANGYANTONG);
    }

    public boolean isDsmpharm() {
        return getSchemeValue().equals(COMPANY_DSMPHARM);
    }

    public boolean isGSK() {
        return getSchemeValue().equals(COMPANY_GSK);
    }

    public boolean isEddingPharm() {
        return getSchemeValue().equals(COMPANY_EDDINGPHARM);
    }

    /**
     * This uses endsWith, but getSchemeValue only returns the constants above, and only the Takeda
     * constant ends with "syttakeda", so it behaves like equality.
     */
    public boolean isSytTakeda() {
        return getSchemeValue().endsWith(COMPANY_SYTTAKEDA);
    }

    public boolean isSytLilly() {
        return getSchemeValue().equals(COMPANY_SYTLILLY);
    }

    public boolean isSytBayer() {
        return getSchemeValue().equals(COMPANY_SYTBAYER);
    }

    public boolean isAbbott() {
        return getSchemeValue().equals(COMPANY_ABBOTT);
    }

    public boolean isSytMundi() {
        return getSchemeValue().equals(COMPANY_SYTMUNDI);
    }

    /**
     * Returns false for every scheme without consulting getSchemeValue.
     */
    public boolean enableSSO() {
        return false;
    }

    public boolean enableSaml() {
        return isEddingPharm();
    }

    public boolean enableUnsigned() {
        return isRoche() || isPCH() || isPfizer() || isJNJ() || isSytLilly() || isUCB();
    }

    /**
     * enableUnsigned covers these same four schemes plus Lilly and UCB.
     */
    public boolean isOffstaff() {
        return isRoche() || isPCH() || isPfizer() || isJNJ();
    }

    /**
     * Negative list: true for every scheme except MSD and GSK, including the default "qc".
     */
    public boolean enableConsumeConfirmation() {
        return !isMSD() && !isGSK();
    }

    public boolean enableOffstaffWebHint() {
        return isJNJ() || isMSD();
    }

    /**
     * Also a negative list, so unknown packages get this feature unless excluded here.
     */
    public boolean enableJobNumber() {
        return !isAGN() && !isGSK() && !isEddingPharm();
    }

    public boolean enableOnlyOpenTakeaway() {
        return isGSK() || isEddingPharm() || isRocheDiagnostics();
    }

    public boolean enableSuperiorEmail() {
        return isJNJ() || isAGN() || isUCB() || isSytLilly();
    }

    public boolean enableSuperiorName() {
        return isAGN() || isUCB();
    }

    public boolean enableInvoiceTitle() {
        return isMSD() || isEddingPharm() || isSytLilly();
    }

    public boolean enableRegisterInvoiceTitle() {
        return isEddingPharm() || isSytLilly() || isSytBayer() || isSytTakeda() || isAbbott();
    }

    public boolean enablePhotoEntrance() {
        return isAGN() || isSytMundi();
    }

    /**
     * Covers the same three schemes as enableOnlyOpenTakeaway, but is checked independently.
     */
    public boolean enableTakeawayConfirmReceipt() {
        return isGSK() || isEddingPharm() || isRocheDiagnostics();
    }

    public boolean enableForceLogout() {
        return isJNJ();
    }

    public boolean enableValidatePersonalCard() {
        return isJNJ() || isDsmpharm() || isAbbott();
    }

    public boolean enableBookingAgentOrder() {
        return isJNJ() || isAGN() || isMSD() || isSytBayer() || isSytTakeda() || isSytLilly();
    }

    /**
     * Covers the same six schemes as enableBookingAgentOrder, listed in a different order.
     */
    public boolean enableTakeawayAgentOrder() {
        return isJNJ() || isAGN() || isMSD() || isSytLilly() || isSytBayer() || isSytTakeda();
    }

    public boolean enableBindCard() {
        return isPfizer() || isPCH() || isUCB() || isMSD() || isDsmpharm() || isAbbott();
    }

    public boolean enableCostCenter() {
        return isRoche();
    }

    public boolean enablePersonalInfo() {
        return isGSK() || isMSD();
    }

    public boolean enableTakeawayCNCode() {
        return isGSK();
    }

    public boolean enableRecommentRestaurant() {
        return !isEddingPharm() && !isGSK() && !isDsmpharm();
    }

    public boolean enableCreditCard() {
        return !isGSK() && !isEddingPharm() && !isSytLilly() && !isRocheDiagnostics();
    }

    public boolean enableGender() {
        return isEddingPharm() || isSytLilly();
    }

    public boolean enableBU() {
        return isEddingPharm() || isSytTakeda();
    }

    public boolean enableDivision() {
        return isRoche() || isJNJ() || isAbbott() || isDsmpharm() || isSytMundi();
    }

    public boolean enableNoRegister() {
        return isEddingPharm() || isSytLilly() || isRocheDiagnostics();
    }

    //获取bugly id
    public String getBuglyId() {
        // Each isXxx test compares against a distinct constant, so at most one branch can match.
        if (isJNJ()) {
            return "BUGLY_APP_ID_JNJ";
        } else if (isQC()) {
            return "BUGLY_APP_ID_QC";
        } else if (isSytLilly()) {
            return "BUGLY_APP_ID_SYTLILLY";
        } else if (isPfizer()) {
            return "BUGLY_APP_ID_PFIZER";
        } else if (isPCH()) {
            return "BUGLY_APP_ID_PCH";
        } else if (isRoche()) {
            return "BUGLY_APP_ID_ROCHE";
        } else if (isUCB()) {
            return "BUGLY_APP_ID_UCB";
        } else if (isAGN()) {
            return "BUGLY_APP_ID_AGN";
        } else if (isMSD()) {
            return "BUGLY_APP_ID_MSD";
        } else if (isDsmpharm()) {
            return "BUGLY_APP_ID_DSMPHARM";
        } else if (isEddingPharm()) {
            return "BUGLY_APP_ID_EDDINGPHARM";
        } else if (isAbbott()) {
            return "BUGLY_APP_ID_ABBOTT";
        } else if (isSytMundi()) {
            return "BUGLY_APP_ID_SYTMUNDI";
        } else {
            // Astrazeneca, GSK, Takeda, Bayer and Roche Diagnostics have no key here, so under
            // those schemes this throws NullPointerException instead of returning a value.
            throw new NullPointerException("QCVersionManager class getBuglyId() return is null ");
        }
    }
}
