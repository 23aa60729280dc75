/*
 * Computes Reed-Solomon error-correction symbols over a Galois field. encode treats the leading
 * data symbols of an array as a polynomial, divides it by a generator polynomial of the requested
 * degree, and writes the remainder into the array's trailing ecBytes slots. Generators are built
 * lazily and kept in a list indexed by degree, so each degree is built once per encoder.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    public final GaloisField field;
    public final List<GfPolynomial> generators;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.generators = new ArrayList<>();
        // The degree-0 generator is the constant 1; it seeds the list so getGenerator always has a
        // previous entry to extend.
        this.generators.add(new GfPolynomial(field, new int[]{1}));
    }

    // Generator polynomials are cached by degree and extended on demand.
    public final GfPolynomial getGenerator(int degree) {
        if (degree >= generators.size()) {
            GfPolynomial nextGen = generators.get(generators.size() - 1);
            for (int d = this.generators.size(); d <= degree; d++) {
                // Each step multiplies by the linear factor with coefficients {1, exp(d-1+base)};
                // with base 0, the degree-2 generator is the product of the factors for exp(0) and
                // exp(1).
                nextGen = nextGen.multiply(new GfPolynomial(field, new int[]{1, field.exp((d - 1) + field.getGeneratorBase())}));
                generators.add(nextGen);
            }
        }
        return generators.get(degree);
    }

    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // For an array of length 26 and ecBytes 10, indices 0..15 hold data and 16..25 receive the
        // error-correction symbols.
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }

        GfPolynomial generator = getGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GfPolynomial info = new GfPolynomial(field, infoCoefficients);
        // Shifting by ecBytes leaves room below the data, so the remainder of the division fits in
        // exactly the ecBytes trailing slots.
        info = info.multiplyByMonomial(ecBytes, 1);
        GfPolynomial[] divideResult = info.divide(generator);
        GfPolynomial remainder = divideResult[1];
        int[] coefficients = remainder.getCoefficients();
        // A remainder with fewer than ecBytes coefficients is right-aligned by zero-filling the
        // front; ecBytes 10 with 8 coefficients writes zeros at dataBytes and dataBytes+1.
        int numZeroCoefficents = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficents; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficents, coefficients.length);
    }
}
