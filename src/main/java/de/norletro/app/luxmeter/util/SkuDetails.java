/*
 * Parses one product's details from a JSON string into read-only fields and keeps the raw text for
 * toString.
 */
package de.norletro.app.luxmeter.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String itemType;
    String sku;
    String skuType;
    String price;
    String title;
    String description;
    String rawJson;

    /*
	@param jsonSkuDetails 
		sku details in JSON
	 */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Defaults the item type to "inapp".
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        rawJson = jsonSkuDetails;

        JSONObject o = new JSONObject(rawJson);
        // optString returns an empty string for absent keys, so missing fields never throw here;
        // only malformed JSON throws, from the JSONObject constructor.
        sku = o.optString("productId");
        skuType = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getSku() { return sku; }
    /**
     * Returns the JSON "type" value, not itemType, which has no getter.
     */
    public String getType() { return skuType; }
    public String getPrice() { return price; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }

    public String toString() { return "SkuDetails:" + rawJson; }
}
