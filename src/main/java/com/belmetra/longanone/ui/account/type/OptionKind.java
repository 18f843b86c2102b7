/*
 * Tags each AccountOptionEntry. AccountOptionList creates at most one entry per constant, and a
 * Device entry only when the addresses differ.
 */
package com.belmetra.longanone.ui.account.type;

/**
 * Where a User ID (MAC) option of the account form comes from: the address in the form, the
 * device's own address, or a prefix the user types.
 */
public enum OptionKind {
    Current,
    Device,
    Custom
}
