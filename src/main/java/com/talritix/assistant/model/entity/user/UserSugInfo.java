/*
 * A suggestion entry holding an id and a name, both strings.
 */
package com.talritix.assistant.model.entity.user;

import java.io.Serializable;

public class UserSugInfo implements Serializable {
    public String id;
    public String name;
}
