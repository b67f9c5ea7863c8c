package com.renrora.app.ui.fragments;

public interface MembershipFragment_GeneratedInjector {
  /**
   * Implementations fill MembershipFragment's injected fields when this is called.
   */
  void injectMembershipFragment(MembershipFragment membershipFragment);
}
