package com.renrora.app.ui.fragments;

public interface ManageMembershipFragment_GeneratedInjector {
  /**
   * Implementations fill ManageMembershipFragment's injected fields when this is called.
   */
  void injectManageMembershipFragment(ManageMembershipFragment manageMembershipFragment);
}
