/*
 * Exception for update failures that turns error codes 1 to 4 into fixed messages.
 */
package app.core;

public class UpdateException extends Exception{

	public UpdateException(int errorCode){
		super(errorMessage(errorCode));
	}

	public UpdateException(String detailMessage) {
		super(detailMessage);
	}

	public UpdateException(int errorCode, Throwable throwable){
		super(errorMessage(errorCode), throwable);
	}

	public static String errorMessage(int errorCode){
		// Any code outside 1 to 4, including 0 and negative values, gives the unknown-error
		// message.
		return
		errorCode == 1 ? "An unexpected network error occurred!" :
				errorCode == 2 ? "The Update Options is null or invalid!" :
						errorCode == 3 ? "Please set json parser!" :
								errorCode == 4 ? "Failed to parse the UpdateInfo." :
										"Unknown Error!";
	}
}
