/*
 * Builds and sends an HTTP GET for a tracking pixel. The fields hold identifiers and event data,
 * and buildUrl turns the non-empty ones into query parameters after the tag ID path segment.
 * execute sends the request through a Firebase Performance-instrumented connection only when
 * ueuID, maid, eventName and tagID are all non-empty, and returns the response text or a fixed
 * message. Setters and massAssign overwrite the fields between calls.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class NuestarPixel {
	/**
	 * A null field makes execute throw NullPointerException once one of its isEmpty checks reaches
	 * that field.
	 */
	public String ueuID = "";
	public String maid = "";
	public String orderID = "";
	public String quantity = "";
	public String revenue = "";
	public String eventName = "";
	public String tagID = "";

	public NuestarPixel(String ueuID, String maid, String eventName, String tagID, String quantity, String revenue, String orderID) {
		this.ueuID = ueuID;
		this.maid = maid;
		this.orderID = orderID;
		this.quantity = quantity;
		this.revenue = revenue;
		this.eventName = eventName;
		this.tagID = tagID;
	}
	
	public final String buildUrl() {
		String url = "http://d.agkn.com/pixel/" + tagID +"/?";
		// Each present parameter ends with an ampersand, and values are not URL-encoded. For
		// example, tagID "7" and maid "m" give "/pixel/7/?maid=m&" followed by the suffix.
		if (ueuID.isEmpty() == false) url += "ueuid=" + ueuID + "&";
		if (maid.isEmpty() == false) url += "maid=" + maid + "&";
		if (orderID.isEmpty() == false) url += "order_id=" + orderID + "&";
		if (quantity.isEmpty() == false) url += "quantity=" + quantity + "&";
		if (revenue.isEmpty() == false) url += "revenue=" + revenue + "&";
		if (eventName.isEmpty() == false) url += "eventName=" + eventName + "&";

		// random suffix between 100000 and 999999
		Random rnd = new Random();
		// The suffix is always exactly six digits and is appended as a bare token, not as a
		// name=value pair.
		int random = 100000 + rnd.nextInt(900000);
		url += random;
		
		return url;
	}
	
	public String execute() throws IOException {
		if (ueuID.isEmpty() == false && maid.isEmpty() == false && eventName.isEmpty() == false && tagID.isEmpty() == false) {
			// buildUrl is called twice, so the printed URL and the requested URL carry different
			// random suffixes.
			System.out.println(buildUrl());
			URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(buildUrl()).openConnection());
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String inputLine = "";
			String content = "";

			try {
				// Each line is prefixed with a space, so non-empty content starts with a space and
				// line breaks become spaces.
				while ((inputLine = br.readLine()) != null) {
					content += " " + inputLine;
				}
			} finally {
				br.close();
			}
			// When no lines are read, a fixed message is returned in place of an empty string.
			content = (content.isEmpty() ? "Server responded but with no data. check headers" : content);
			return content;

		} else {
			System.out.print("Failed");
			return "Not all feilds set. The fields ueuid, maid, eventName, and tagID must be set.";
		}
	}
	
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public String getUeuID() {
		return ueuID;
	}

	public String getMaid() {
		return maid;
	}

	public void setMaid(String maid) {
		this.maid = maid;
	}

	public void setUeuID(String ueuID) {
		this.ueuID = ueuID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	/**
	 * The argument order differs from the constructor's: here orderID, quantity and revenue come
	 * before eventName and tagID.
	 */
	public void massAssign(String ueuID, String maid, String orderID, String quantity, String revenue, String eventName, String tagID) {
		this.ueuID = ueuID;
		this.maid = maid;
		this.orderID = orderID;
		this.quantity = quantity;
		this.revenue = revenue;
		this.eventName = eventName;
		this.tagID = tagID;
	}
}
