package xpages;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/** 
 * Cette classe sert dans le décodage des textures bin encodées en base 64 en valeurs binaires presonalisées 
 * Cette classe ne s'assure pas toujours de la valeur des caractères entourant des données mais s'assure que le nombre d'octets est inchangé même si des caractères impossibles en base 64 ou des retours à la ligne sont ajoutés ou retirés
 * (Elle s'assure d'éventules signes = signifiant que le bloc de donné n'est composé que de 2 ou 1 octets au lieu du défaut de 3 octets selon les spécifications de MIME)
 */
public class DecodeurBase64 extends InputStream
{
/**
 * The position of a character in this string is its 6-bit value.
 */
private static final String cars="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";//Valeur des caractères dans le codage base 64
private Reader reader;//Le flux de données en base 64
private int[] buffer;//Le tableau stockant les valeurs des octets obtenus lus
private int nboctets=0;//La position de lecture courante dans le buffer
private boolean fin=false;//Indique s'il a déjà été lus toutes les données correctes

public DecodeurBase64(Reader reader)
{
	this.reader=reader;
}

public int read() throws IOException
{
	if(buffer==null || nboctets==buffer.length)
	{
		if(fin)
			return -1;
		lecture();
		// An empty buffer from lecture marks the end of the data.
		if(buffer.length==0)
		{
			buffer=null;
			return -1;
		}
		nboctets=0;
	}
	return buffer[nboctets++];
}

/*Lis un bloc de caractère base 64 associés à des octets
 *Signale la fin du codage base 64 par une taille de tableau nulle
 */
private void lecture() throws IOException
{
	char[] cs=new char[4];//4 caractères à lire, octets : cs[0] cs[1] cs[2] cs[3]
	for(int l=0, lu; l<4 ;)
	{
		lu=reader.read();
		// End of input is accepted only between blocks of four characters.
		if(lu==-1)
			if(l!=0)
				throw new IOException("Mauvais codage base64");
			else
			{
				this.buffer=new int[0];
				this.fin=true;
				return;
			}
		char car=(char) lu;
		// Any other character, such as a line break, is skipped without being counted.
		if(cars.indexOf(car)!=-1 || car=='=')
			cs[l++]=car;
	}
	// A byte needs at least two characters, so padding may not start before the third.
	if(cs[0]=='=' || cs[1]=='=')
		throw new IOException("Mauvais codage base64");
	int nbOctets;//le nombre d'octets dans le bloc
	if(cs[2]=='=' && cs[3]!='=')
		throw new IOException("Mauvais codage base64");
	else if(cs[3]=='=')
	{
		// Padding ends the data: a base 64 character or = after it is rejected, any other, such as a line break, is skipped.
		for(int lu; (lu=reader.read())!=-1;)
			if(cars.indexOf(lu)!=-1 || lu=='=')
				throw new IOException("Mauvais codage base64");
		this.fin=true;
		if(cs[2]=='=')
			nbOctets=1;
		else
			nbOctets=2;
	}
	else
		nbOctets=3;
	//Remplissage du tableau d'octets obtenus
	int valeur=0;//La valeur du groupe de caractères
	for(int k=0; k<4; ++k)
		if(cs[k]!='=')//Ajoute cars.indexOf(cs[k]) en ajoutant un bloc de 6 fois à gauche
			valeur|=cars.indexOf(cs[k])<<(6*(3-k));
	buffer=new int[nbOctets];
	for(int k=0; k<nbOctets; ++k)
		buffer[k]=((valeur>>>(8*(2-k)))&0xff);//Prend les 8 bits séparés valeur stockés de gauche à droite suivant ceux au dessus
}

public void close() throws IOException
{
	reader.close();
}

}
