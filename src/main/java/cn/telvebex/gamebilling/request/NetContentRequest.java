package cn.telvebex.gamebilling.request;

/**
 * A request whose answer is content that subclasses parse from the response body.
 */
public abstract class NetContentRequest extends BaseRequest {

	/**
	 * With no arguments the request is sent without a query string.
	 */
	public NetContentRequest() {
		super();
	}

	public NetContentRequest(RequestArgs args) {
		super(args);
	}
}
