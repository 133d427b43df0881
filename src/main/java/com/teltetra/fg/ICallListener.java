/*
 * Callback taking a numeric command code plus an untyped value for that command.
 */
package com.teltetra.fg;

/**
 * 命令回调
 */
public interface ICallListener {

	void call(int cmdCode, Object cmdValue);
}
