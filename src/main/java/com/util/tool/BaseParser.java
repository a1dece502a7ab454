package com.util.tool;

/**
 * Turns the body of a server reply into a model object. Upload requests (RequestVo.jsonParser)
 * carry one of these.
 */
public abstract class BaseParser<T> {
    public abstract T parseJSON(String json) throws Exception;
}
