/*
 * A single-constant enum, so a switch over it has only UserId to handle.
 */
package com.belmetra.longanone.ui.account.type;

/**
 * The kinds of extra rows of the account form.
 */
public enum IdType {
    UserId
}
