/*
 * Turns a numeric contact role code into its localized list label from string resources.
 */
package com.talritix.manager.utility;

import android.content.Context;

import com.talritix.manager.R;

public class ContactRoleHelper {

    public static String role2String(Context context, int role) {
        String result = "";
        // Only codes 10, 20, 30, 40 and 50 are mapped; any other value, such as 0 or 15, returns
        // the empty string set above.
        switch (role) {
            case 10:
                result = context.getString(R.string.employee_list);
                break;
            case 20:
                result = context.getString(R.string.point_list);
                break;
            case 30:
                result = context.getString(R.string.company_list);
                break;
            case 40:
                result = context.getString(R.string.consignor_list);
                break;
            case 50:
                result = context.getString(R.string.consignee_list);
                break;
        }
        return result;
    }

}
