package com.renrora.app.ui.fragments;

public interface ChatDetailsFragment_GeneratedInjector {
  /**
   * Implementations fill ChatDetailsFragment's injected fields when this is called.
   */
  void injectChatDetailsFragment(ChatDetailsFragment chatDetailsFragment);
}
