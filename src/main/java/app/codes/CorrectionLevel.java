/*
 * Four error correction levels, each tagged with its own integer code.
 */
package app.codes;

/**
 * Error correction level
 */
public enum CorrectionLevel {
    L(0x01), M(0x00), Q(0x03), H(0x02);

    public final int bits;

    CorrectionLevel(int bits) {
        this.bits = bits;
    }
}
