/*
 * An account entry, built empty or in part from a UserSugInfo.
 */
package com.talritix.assistant.model.entity.login;

import com.talritix.assistant.model.entity.user.UserSugInfo;
import java.io.Serializable;

public class JumpAccountUserSugInfo implements Serializable {
    public String companyId;
    public String companyName;
    public String departmentId;
    public String id;
    public String shortName;
    public String userName;

    public JumpAccountUserSugInfo() {
    }

    /**
     * Copies only id and name, into id and userName. Company, department and shortName stay null,
     * and a null info throws NullPointerException.
     */
    public JumpAccountUserSugInfo(UserSugInfo info) {
        this.id = info.id;
        this.userName = info.name;
    }

    /** What the account picker lists. */
    @Override
    public String toString() {
        return userName;
    }
}
