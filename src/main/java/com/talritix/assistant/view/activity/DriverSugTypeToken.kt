/*
 * Gives Gson the full generic ArrayList<DriverSugInfo> type for parsing driver suggestions.
 */
package com.talritix.assistant.view.activity

import com.talritix.assistant.model.entity.vehicle.DriverSugInfo
import com.google.gson.reflect.TypeToken

class DriverSugTypeToken: TypeToken<ArrayList<DriverSugInfo>>()
