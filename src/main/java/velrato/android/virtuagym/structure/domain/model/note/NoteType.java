/*
 * Enumerates note categories, pairing each with a string resource id for its display name and a
 * lowercase technical string, both fixed at construction and only read through getters.
 */
package velrato.android.virtuagym.structure.domain.model.note;

import velrato.android.virtuagym.pro.contrefitness.R;

public enum NoteType {

    GENERAL(R.string.note_type_general, "general"),
    COACHING(R.string.note_type_coaching, "coaching"),
    PRODUCTS(R.string.note_type_products, "products");

    private final int mNameResId;
    private final String mTechnicalValue;

    NoteType(int nameResId, String technicalValue) {
        mNameResId = nameResId;
        mTechnicalValue = technicalValue;
    }

    public final String getTechnicalValue() {
        return mTechnicalValue;
    }

    public final int getNameResId() {
        return mNameResId;
    }
}
