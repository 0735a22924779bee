/*
 * Encodes a string into an Aztec barcode bitmap of a requested pixel size through the ZXing Writer
 * interface. The hinted encode reads charset, error-correction percent and layer count from the
 * hints, encodeAztec turns the text into bytes and runs the Aztec Encoder, and renderMatrix
 * enlarges the encoder's module matrix by one whole-number factor and centres it in the output.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {

    private static BitMatrix encodeAztec(String contents, BarcodeFormat format,
                                         int width, int height, Charset charset, int eccPercent, int layers) {
        // The format is checked before any encoding work, so a wrong format fails at once with
        // IllegalArgumentException.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // getBytes replaces characters the charset cannot represent instead of rejecting them.
        byte[] command = contents.getBytes(charset);
        AztecCode aztec = Encoder.encode(command, eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The output is never smaller than the symbol, so a requested size below the matrix size
        // yields a 1:1 copy with no padding.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // One integer factor for both axes keeps modules square: a 15x15 matrix in 100x80 gives
        // min(6, 5) = 5, a 75x75 symbol, left padding (100 - 75) / 2 = 12 and top padding (80 -
        // 75) / 2 = 2.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {

            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {

                // A new BitMatrix starts all clear, so only set modules need writing, each as a
                // multiple-by-multiple block.
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) {

        // These defaults apply unless a hint overrides them; the layer count is passed to
        // Encoder.encode unchanged.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int aztecLayers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so a Charset object and a charset name
                // both work; an unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // A value that is not a plain integer makes Integer.parseInt throw
                // NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                aztecLayers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, aztecLayers);
    }

}
