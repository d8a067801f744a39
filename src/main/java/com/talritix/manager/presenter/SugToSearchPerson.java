/*
 * Contract searching people by type and query, and delivery addresses by several identifiers.
 */
package com.talritix.manager.presenter;

public interface SugToSearchPerson {

    void searchPerson(String type,String queryStr);

    void searchDeliveryAddress(String buyerid,String uuid,String loginTag,String key);

}
