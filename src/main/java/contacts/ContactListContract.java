/*
 * Defines paged contact loading with no server interface. The loader takes a category, keyword,
 * page size and page number. The view receives each page with a flag marking the last one.
 */
package contacts;

import com.talritix.assistant.model.entity.contact.ContactForList;

import java.util.ArrayList;

/**
 * 通讯录列表 Contract
 */

public interface ContactListContract {

    interface ContactListView {
        void showError(String errorDesc);
        void showContacts(ArrayList<ContactForList> mContactArrayList, boolean lastPageFlag);
    }

    interface ContactPageLoader {
        void loadPage(String contactCategory, String keyword, int numPerPage, int pageNum);
    }

}
