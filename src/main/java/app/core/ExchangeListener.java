package app.core;

/** Result of an exchange made in the ExchangeDialog: success, or failure with the server's message. */
public interface ExchangeListener {
    void onExchangeSuccess();

    void onExchangeFail(String message);
}
