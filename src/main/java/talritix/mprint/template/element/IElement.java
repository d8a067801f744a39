package talritix.mprint.template.element;

import org.json.JSONObject;

/**
 * A template element that writes itself as JSON for the print parser.
 */
public interface IElement {
    JSONObject getJSON();
}
