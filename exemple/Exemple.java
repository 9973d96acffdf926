import java.io.IOException;
import java.io.InputStreamReader;

import xpages.CartePalette;
import xpages.DecodeurBase64;

/**
 * Lit sur l'entrée standard une texture de pixels RGB (3 octets par pixel) codée en base 64
 * et affiche pour chaque pixel l'index de la couleur de palette choisi par CartePalette
 * Arguments : l'index transparent, la dimension du cube, puis les couleurs de la palette en hexadécimal
 */
public class Exemple
{
public static void main(String[] args) throws IOException
{
	int[] palette=new int[args.length-2];
	for(int k=0; k<palette.length; ++k)
		palette[k]=Integer.parseInt(args[k+2], 16);
	CartePalette carte=new CartePalette(palette, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
	DecodeurBase64 decodeur=new DecodeurBase64(new InputStreamReader(System.in));
	int couleur=0;//Les octets du pixel en cours
	int nboctets=0;
	for(int octet; (octet=decodeur.read())!=-1;)
	{
		// Shifting in each byte and masking to 24 bits keeps only the last three bytes: 0x12,
		// 0x34, 0x56 give 0x123456.
		couleur=((couleur<<8)|octet)&0xffffff;
		// One or two trailing bytes never complete a pixel and are never printed.
		if(++nboctets%3==0)
			System.out.printf("%06x -> %d%n", couleur, carte.index(couleur));
	}
	decodeur.close();
}
}
