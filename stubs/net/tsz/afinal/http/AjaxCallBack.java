// Stand-in for afinal's AjaxCallBack: the app only names the type (two unused fields).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
}
