/*
 * Holds a tag label and its numeric id, with a Kotlin-style constructor that supplies a default
 * id.
 */
package com.ralrinor.faceshadow.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 分类
 *
 */
public final class TypeTag {
    public String tag;
    public long tagId;

    public TypeTag(String tag, long tagId) {
        this.tag = tag;
        this.tagId = tagId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final long getTagId() {
        return this.tagId;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTagId(long tagId) {
        this.tagId = tagId;
    }

    // Bit 2 of mask selects the default tagId of 1.
    public /* synthetic */ TypeTag(String tag, long tagId, int mask, DefaultConstructorMarker marker) {
        // Tag "a", tagId 7 and mask 2 give tagId 1, while mask 0 keeps 7; the tag always passes
        // through unchanged.
        this(tag, (mask & 2) != 0 ? 1L : tagId);
    }
}
