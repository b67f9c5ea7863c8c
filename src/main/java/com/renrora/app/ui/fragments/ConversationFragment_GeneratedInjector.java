package com.renrora.app.ui.fragments;

public interface ConversationFragment_GeneratedInjector {
  /**
   * Implementations fill ConversationFragment's injected fields when this is called.
   */
  void injectConversationFragment(ConversationFragment conversationFragment);
}
