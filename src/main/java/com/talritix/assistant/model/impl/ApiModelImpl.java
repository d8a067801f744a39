/*
 * Turns each client request into a call on a typed service made by the ApiClient singleton and
 * hands the outcome back through a ResponseCallback. Every method runs the same pipeline. It
 * builds a JSON body or forwards a caller-built string, gets the service interface from
 * createService, flatMaps the service's observable through createRequestFunc, subscribes on the
 * RxJava IO scheduler, switches to the Android main thread, and subscribes with a subscriber made
 * from the caller's callback. The class keeps no fields, so no method needs another to have run
 * first.
 */
package com.talritix.assistant.model.impl;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.core.AccountLoginApi;
import api.core.AppGroupApi;
import api.core.AppUpdateApi;
import api.core.JumpAccountApi;
import api.core.JumpSelfApi;
import api.core.LoanApplyApi;
import api.core.LoginApi;
import api.core.LogoutApi;
import api.core.ModifyPasswordApi;
import api.core.ModifyPwdCheckApi;
import api.core.RegisterApi;
import api.core.SwitchAccountApi;
import api.core.SwitchSelfApi;
import api.core.UserSugApi;
import api.core.VerifyCodeApi;
import api.web.AppShareApi;
import api.web.AvatarApi;
import api.web.CompanySelectApi;
import api.web.CompanySuggestApi;
import api.web.FeedbackApi;
import api.web.HomeConfigApi;
import api.web.HomeTypeApi;
import api.web.PhoneBindApi;
import api.web.PhoneUnbindApi;
import api.web.RoleApi;
import api.web.TmsBindApi;
import api.web.TmsUnbindApi;
import api.web.UserInfoApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Several of the implemented interfaces declare a method named onResult, so the overloads below
 * are told apart only by their parameter lists, and each overload sends to a different service.
 */
public class ApiModelImpl implements LoginApi.Callback, LogoutApi.Callback, AppUpdateApi.Callback, RegisterApi.Callback,
        VerifyCodeApi.Callback, AccountLoginApi.Callback, UserInfoApi.UserInfoRequest, AppShareApi.AppShareRequest,
        FeedbackApi.FeedbackRequest, AvatarApi.AvatarRequest, TmsBindApi.TmsBindRequest, PhoneBindApi.PhoneBindRequest,
        RoleApi.RoleRequest, HomeConfigApi.HomeConfigRequest, HomeTypeApi.HomeTypeRequest,
        SwitchAccountApi.Callback, SwitchSelfApi.Callback, JumpAccountApi.Callback, JumpSelfApi.Callback,
        UserSugApi.Callback, CompanySuggestApi.SuggestRequest, CompanySelectApi.SelectRequest,
        ModifyPasswordApi.Callback, LoanApplyApi.Callback, ModifyPwdCheckApi.Callback, TmsUnbindApi.TmsUnbindRequest,
        PhoneUnbindApi.PhoneUnbindRequest , AppGroupApi.Callback{

    @Override
    public void applyLoan(String info, ResponseCallback callback) {
        // flatMap sits before observeOn, so the request function also runs off the main thread,
        // and only the subscriber built from callback runs on the main thread. Moving observeOn
        // above flatMap would move that step onto the main thread. subscribeOn only chooses where
        // the subscription starts, so its position in the chain does not change that.
        ApiClient.getInstance().createService(LoanApplyApi.Api.class).pclientApply(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void checkAppUpdate(ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // The app name carries the flavor only in a test environment. For example, a flavor
            // named dev gives assistant_dev; otherwise the value is plain assistant.
            data.put("app_name", AppUtils.isTestEnvironment() ? ("assistant" + "_" + AppUtils.getFlavor()) : "assistant");
            data.put("os_type", "android");
            data.put("app_version_name", AppUtils.getVersionName());
            // The request is built inside the try, so if any put above throws, nothing is sent and
            // callback is never invoked.
            ApiClient.getInstance().createService(AppUpdateApi.Api.class).checkAppUpdate(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            // Only a failed put lands here. The trace is printed and the caller gets no response,
            // success or error.
            e.printStackTrace();
        }
    }

    @Override
    public void jumpSelf(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(JumpSelfApi.Api.class).jumpSelf(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void modifyPwd(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(ModifyPasswordApi.Api.class).modifyPwd(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void bindPhone(String phone, String verifyCode, ResponseCallback callback) {
        // JSONObject.put with a null value removes the key instead of storing null, so a null
        // phone or verifyCode leaves that field out of the body entirely.
        JSONObject data = new JSONObject();
        try {
            data.put("telephone", phone);
            data.put("verify_code", verifyCode);
            ApiClient.getInstance().createService(PhoneBindApi.PhoneBindService.class).bindPhone(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String phone, String verifyCode, String step, String newPassword,
                         String confirmPassword, ArrayList<String> roleList, ResponseCallback callback) {
        // Registration body. For example, phone 123, code 9, step 2, matching passwords and roles
        // [a, b] give telephone, verify_code, step, password, repassword, an empty company_id and
        // role ["a","b"].
        JSONObject data = new JSONObject();
        try {
            data.put("telephone", phone);
            data.put("verify_code", verifyCode);
            data.put("step", step);
            data.put("password", newPassword);
            data.put("repassword", confirmPassword);
            // company_id is always sent empty from this method; none of the arguments feeds it.
            data.put("company_id", "");
            // The role key is added only for a non-empty list, so a null or empty roleList sends
            // no role field rather than an empty array.
            if (roleList != null && roleList.size() != 0) {
                JSONArray roles = new JSONArray();
                for (String role : roleList) {
                    roles.put(role);
                }
                data.put("role", roles);
            }
            // register also receives the step value, so the same call serves every stage the
            // caller passes in.
            ApiClient.getInstance().createService(RegisterApi.Api.class).register(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(LoginApi.Api.class).login(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void switchAccount(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(SwitchAccountApi.Api.class).switchAccount(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void selectRoles(ArrayList<String> roleList, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            if (roleList != null && roleList.size() != 0) {
                JSONArray roles = new JSONArray();
                for (String role : roleList) {
                    roles.put(role);
                }
                data.put("role", roles);
            }
            ApiClient.getInstance().createService(RoleApi.RoleService.class).selectRoles(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAvatar(ImageBean bean, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("path", bean.path);
            data.put("type", bean.type);
            data.put("name", bean.name);
            ApiClient.getInstance().createService(AvatarApi.AvatarService.class).saveAvatar(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchSelf(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(SwitchSelfApi.Api.class).switchSelf(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void updateHomeType(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(HomeTypeApi.HomeTypeService.class).updateHomeType(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestVerifyCode(String telephone, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // The body has only the telephone key; a null telephone makes it {}.
            data.put("telephone", telephone);
            ApiClient.getInstance().createService(VerifyCodeApi.Api.class).requestVerifyCode(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(ResponseCallback callback) {
        ApiClient.getInstance().createService(AppGroupApi.Api.class).checkAppGroup()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void onResult(String phone, String password, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("telephone", phone);
            data.put("password", password);
            data.put("company_id", "");
            ApiClient.getInstance().createService(AccountLoginApi.Api.class).login(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectCompany(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(CompanySelectApi.SelectService.class).selectCompany(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendFeedback(String content, ResponseCallback callback) {
        ApiClient.getInstance().createService(FeedbackApi.FeedbackService.class).sendFeedback(content)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void getUserInfo(ResponseCallback callback) {
        // An empty JSONObject serialises to {}, so the user-info request always sends that literal
        // body.
        JSONObject data = new JSONObject();
        ApiClient.getInstance().createService(UserInfoApi.UserInfoService.class).getUserInfo(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void getAppShareInfo(ResponseCallback callback) {
        // Sends the same {} body as getUserInfo.
        JSONObject data = new JSONObject();
        ApiClient.getInstance().createService(AppShareApi.AppShareService.class).getAppShareInfo(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void onResult(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(ModifyPwdCheckApi.Api.class).modifyPwdCheck(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void userSug(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(UserSugApi.Api.class).userSug(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void unbindPhone(ResponseCallback callback) {
        // Sends an empty string as the body, not the {} that getUserInfo sends.
        ApiClient.getInstance().createService(PhoneUnbindApi.PhoneUnbindService.class).unbindPhone("")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void bindTms(String companyId, String username, String password, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("group_id", companyId);
            data.put("user_name", username);
            data.put("password", password);
            ApiClient.getInstance().createService(TmsBindApi.TmsBindService.class).bindTms(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void suggestCompanies(String keyword, ResponseCallback callback) {
        ApiClient.getInstance().createService(CompanySuggestApi.SuggestService.class).suggestCompanies(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void onRetry(String phone, ResponseCallback callback) {
        ApiClient.getInstance().createService(ModifyPasswordApi.Api.class).modifyPassword(phone)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void logout(ResponseCallback callback) {
        ApiClient.getInstance().createService(LogoutApi.Api.class).logout()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void jumpAccount(String phone, ResponseCallback callback) {
        ApiClient.getInstance().createService(JumpAccountApi.Api.class).jumpAccount(phone)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void uploadHomeConfig(String config, ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // config is stored as a string value, so its quotes are escaped in the body. For
            // example, {"a":1} becomes {"cfg":"{\"a\":1}"}.
            data.put("cfg", config);
            ApiClient.getInstance().createService(HomeConfigApi.HomeConfigService.class).uploadHomeConfig(data.toString())
                    .flatMap(ApiClient.getInstance().createRequestFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unbindTms(ResponseCallback callback) {
        // Like unbindPhone, this sends an empty string as the body.
        ApiClient.getInstance().createService(TmsUnbindApi.TmsUnbindService.class).unbindTms("")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
