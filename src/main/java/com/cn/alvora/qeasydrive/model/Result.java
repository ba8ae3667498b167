/*
 * Plain holder for an outcome: a Success flag plus string fields named Result, Message, Error,
 * Module and Method, each with a getter and setter and no logic.
 */
package com.cn.alvora.qeasydrive.model;

public class Result {
    protected String Result;
    protected String Message;
    /**
     * Success is a primitive boolean, so a new Result reports false from isSuccess until
     * setSuccess(true) is called; the String fields start as null.
     */
    protected boolean Success;
    protected String Error;
    protected String Module;
    protected String Method;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getModule() {
        return Module;
    }

    public void setModule(String module) {
        Module = module;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
