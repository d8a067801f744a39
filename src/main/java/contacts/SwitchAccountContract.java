/*
 * Defines account switching without a server interface. The loader reloads or fetches a page by
 * keyword, page size and number. The view shows each page with a ContactEnum and a last-page flag,
 * a plain message, or a raw JSONObject result.
 */
package contacts;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 切换账号 Contract
 */

public interface SwitchAccountContract {

    interface SwitchAccountView {
        void showError(String errorDesc);
        void showAccounts(ArrayList<SwitchAccountItem> mSwitchArrayList, ContactEnum contactEnum, boolean lastPageFlag);
        void showMessage(String message);
        void showResult(JSONObject result);
    }

    interface SwitchAccountLoader {
        void reload();
        void loadPage(String keyword, int numPerPage, int pageNum);
    }

}
