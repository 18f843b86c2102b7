/*
 * Pairs an OptionKind with a MAC address string. The kind is fixed at construction, while the
 * address can be replaced later through setAddress.
 */
package com.belmetra.longanone.ui.account.mac;

import com.belmetra.longanone.ui.account.type.OptionKind;

/**
 * One User ID choice: its kind and the MAC address it stands for ("AA:BB:CC:DD:EE:FF"; null for
 * a custom entry until a prefix is applied).
 */
public class AccountOptionEntry {
    private final OptionKind kind;
    /**
     * Not final, so a Custom entry built with a null address can receive one later.
     */
    private String address;

    public AccountOptionEntry(OptionKind kind, String address) {
        this.kind = kind;
        this.address = address;
    }

    public OptionKind getKind() {
        return kind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
