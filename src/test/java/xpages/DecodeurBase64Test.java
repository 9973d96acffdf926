/*
 * Checks DecodeurBase64 on StringReader inputs: decoded bytes across line breaks, rejection of
 * malformed text with a fixed message, and closing of the wrapped reader.
 */
package xpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class DecodeurBase64Test
{
private static void verifieOctets(String texte, int... octets) throws IOException
{
	DecodeurBase64 decodeur=new DecodeurBase64(new StringReader(texte));
	for(int octet : octets)
		assertEquals(octet, decodeur.read());
	// Reading twice after the last byte checks that the end of input stays -1.
	assertEquals(-1, decodeur.read());
	assertEquals(-1, decodeur.read());
}

@Test
public void decodeUnTexteCoupeParDesRetoursALaLigne() throws IOException
{
	verifieOctets("AQ\nID\r\nBAU=\r\n", 1, 2, 3, 4, 5);
	verifieOctets("/+7d\ngA==", 0xff, 0xee, 0xdd, 0x80);
}

@Test
public void refuseUnMauvaisCodage()
{
	// A short group, misplaced padding and data after padding are each expected to fail.
	for(String texte : new String[]{"AQI", "=AAA", "A=AA", "AA=A", "AQ==\nAQ=="})
	{
		IOException e=assertThrows(texte, IOException.class, () -> verifieOctets(texte, 1));
		assertEquals("Mauvais codage base64", e.getMessage());
	}
}

@Test
public void closeFermeLeFlux() throws IOException
{
	StringReader reader=new StringReader("AQID");
	new DecodeurBase64(reader).close();
	// A closed StringReader throws on read, which shows that close reaches it.
	assertThrows(IOException.class, reader::read);
}
}
