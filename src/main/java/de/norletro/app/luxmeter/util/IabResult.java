package de.norletro.app.luxmeter.util;

public class IabResult {
	int responseCode;
	String message;
	
	public IabResult(int response, String message) {
		this.responseCode = response;
		// A null or blank message falls back to the code's description; otherwise the description
		// is appended, e.g. "timeout (response: <description>)".
		if (message == null || message.trim().length() == 0) {
			this.message = IabHelper.getResponseDesc(response);
		}
		else {
			this.message = message + " (response: " +
					IabHelper.getResponseDesc(response) + ")";
		}
	}

	//Returns the numeric response code.
	public int getResponse() {
		return responseCode;
	}

	//Returns a human-readable description of this result.
	public String getMessage() {
		return message;
	}
	
	//Returns whether this result represents successful completion of an item purchase or query operation. Returns: True if this result represents a success, false otherwise.
	public boolean isSuccess() {
		// Only code 0 counts as success; every other code, negative ones included, is a failure.
		return responseCode == 0;
	}
	
	//Returns whether this result represents failure of an item purchase or query operation. Returns: True if this result represents a failure.
	public boolean isFailure() {
		return !isSuccess();
	}
	
	public String toString() {
		return "IabResult: " + getMessage();
	}

}
