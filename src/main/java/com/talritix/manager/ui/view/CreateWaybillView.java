package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMCoInfo;
import com.talritix.manager.model.entity.MMOperator;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.model.entity.MMPerson;
import com.talritix.manager.model.entity.MMSugContent;

import java.util.ArrayList;

/**
 * Contract for the create-waybill screen. Config, suggestions, persons and operators load
 * separately, then the saved order or an error message is reported.
 */
public interface CreateWaybillView {

    /** load waybill config data.*/
    void loadWaybillConfig(MMCoInfo coInfo);

    /** load suggest data.*/
    void loadSuggestData(ArrayList<MMSugContent> sugData);

    /** load suggest person list.*/
    void loadSuggestPersonData(ArrayList<MMPerson> suggestPersons);

    /** load operator list.*/
    void loadOperatorList(ArrayList<MMOperator> operatorList);

    /** show response error.*/
    void showResponseError(String message);

    /** save waybill success.*/
    void saveWaybillSuccess(MMOrder order);
}
