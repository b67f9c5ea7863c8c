package com.renrora.app.ui.fragments;

public interface ChatFragment_GeneratedInjector {
  /**
   * Implementations fill ChatFragment's injected fields when this is called.
   */
  void injectChatFragment(ChatFragment chatFragment);
}
