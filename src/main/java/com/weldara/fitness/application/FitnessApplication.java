/*
 * Keeps app-wide state for one run. On create, the Application object stores itself in a static
 * field for getInstance, adds the Logger library's Android output and calls UmengHelper.init. It
 * holds the login data and the login and sign-in flags in fields only, with no storage of its own.
 */
package com.weldara.fitness.application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.model.LoginBean;

import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.track.UmengHelper;

/**
 * 应用入口：保存登录信息与签到状态
 */
public class FitnessApplication extends BaseApplication {

    private static FitnessApplication instance;

    public static FitnessApplication getInstance() {
        return instance;
    }

    /**
     * 当前登录信息，MainTabActivity 启动时从保存的 user_json 读入，登录和完善资料后更新
     */
    private LoginBean loginModel;
    /**
     * 本次运行中是否已在登录页登录（登录页已提交推送注册ID时，主页不再提交）
     */
    private boolean login;
    /**
     * 本次运行中是否已签到
     */
    private boolean signin;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        UmengHelper.init();
    }

    public LoginBean getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginBean loginModel) {
        this.loginModel = loginModel;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isSignin() {
        return signin;
    }

    public void setSigninBgStatus(boolean signin) {
        this.signin = signin;
    }
}
