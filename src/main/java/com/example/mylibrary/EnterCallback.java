/*
 * Single-method hook that Privacy.showDialog calls to let the game proceed.
 */
package com.example.mylibrary;

/**
 * 同意隐私协议后进入游戏
 */
public interface EnterCallback {
    void enter();
}
