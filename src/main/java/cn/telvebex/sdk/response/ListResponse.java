package cn.telvebex.sdk.response;

/**
 * A server answer that carries a list of resources.
 */
public abstract class ListResponse extends Response {
}
