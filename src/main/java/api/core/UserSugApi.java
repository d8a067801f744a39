package api.core;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.user.UserSugInfo;

import e6.t_2;

import java.util.List;

public interface UserSugApi {

    interface Service {

        @e6.f_2("/api/Basic/Org/userSug")
        rx.f_2<String> userSug(@t_2("req") String req);

    }

    interface Model {

        /**
         * Takes one key string. Results arrive as a List of UserSugInfo through
         * Listener.onSuggestions, and failures arrive as a message string.
         */
        void requestUserSug(String key, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String mobile);

        void onComplete(String cid, String account);

    }

    interface Listener {

        void onUserSugFailed(String msg);

        void onSuggestions(List<UserSugInfo> suggestions);

    }

}
