/*
 * Submitting the roles a user picked: the request takes a list of role ids, the service sends req
 * by GET, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

/**
 * 角色选择 API 接口声明
 */
public interface RoleApi {

    /** 角色信息结果回调 */
    interface RoleListener {
        void onRolesDone();
        void onRolesError(ApiResponse response);
    }

    /** 提交所选角色 */
    interface RoleCallback {
        void onRolesLoaded(ArrayList<String> roleIds);
    }

    /** Retrofit 接口 */
    interface RoleService {
        /**
         * The service has only the single req parameter, so every selected role id has to be
         * packed into it.
         */
        @retrofit2.http.GET("/api/Login/Account/selectRole")
        rx.Observable<String> selectRoles(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface RoleRequest {
        void selectRoles(ArrayList<String> roleIds, ResponseCallback callback);
    }
}
