/*
 * Plain Serializable holder of a list of item strings plus operator and ratio texts, all null
 * until assigned.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;
import java.util.ArrayList;

public class FormulaDt implements Serializable {
    public ArrayList<String> itemList;
    public String operator;
    public String ratio;
}
