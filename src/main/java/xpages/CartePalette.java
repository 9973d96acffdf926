package xpages;

import java.util.ArrayList;

/**
 * Contient un tableau permettant d'obtenir à l'aide d'un cube RGB d'obtenir des valeurs de couleur approchant les couleurs extérieures à une palette définie
 * CartePalette est un objet immuable une fois construit
 */
public class CartePalette
{
/**
 * For each cell of a dim×dim×dim grid over RGB, this holds the palette indexes that can be closest
 * to a colour in that cell.
 */
ArrayList<Integer>[][][] cube;//Le cube donnant des listes d'index de couleurs correspondant à un échantillonage de couleurs RGB au sein du cube
int[] palette;//La palette de couleurs
int indtrans;//L'index de la couleur transparente
int dim;//La dimension du cube en nombre d'unités RGB

public CartePalette(int[] palette, int indtrans, int dim)
{
	this.palette=palette;
	this.indtrans=indtrans;
	this.dim=dim;
	cube=(ArrayList<Integer>[][][]) new ArrayList[dim][dim][dim];
	remplirCube();
}

//Remplit la carte palette, c'est à dire défini le contenu de cube[][][]
protected void remplirCube()
{
	// The threshold is the squared diagonal of one cell. For example, dim=16 gives cells 16 wide
	// and a seuil of 768.
	double seuil=3*(256./dim)*(256./dim);//dim profondeur d'analyse de la palette
	for(int ri=0; ri<dim; ++ri)
		for(int gi=0; gi<dim; ++gi)
			for(int bi=0; bi<dim; ++bi)
			{
				// This is the centre of cell ri. With dim=16, ri=0 gives 8 and ri=15 gives 247.
				int r=(ri*255+128)/dim;//r, g et b position dans l'espace RGB des valeurs correspondant à ri...
				int g=(gi*255+128)/dim;
				int b=(bi*255+128)/dim;
				cube[ri][gi][bi]=rechercheIndex(r,g,b,seuil);
			}
}

//A partir d'une position dans l'espace RGB cherche les indexes de couleurs correspondant à cette position
//seuil est le carré de la distance max en deça de laquelle les couleurs sont acceptées
protected ArrayList<Integer> rechercheIndex(int r, int g, int b, double seuil)
{
	ArrayList<Integer> list=null;
	int meilleur=-1;
	long mindist=0;
	for(int k=0; k!=palette.length; ++k)
		if(k!=indtrans)
		{
			int col=palette[k];
			int dr=((col>>16)&0xff)-r;
			int dg=((col>>8)&0xff)-g;
			int db=(col&0xff)-b;
			// The product is at most 3*255*255, so it cannot overflow an int.
			long dist=dr*dr+dg*dg+db*db;
			if(meilleur==-1 || dist<mindist)
			{
				meilleur=k;
				mindist=dist;
			}
			if(dist<seuil)
			{
				if(list==null)
					list=new ArrayList<Integer>();
				list.add(k);
			}
		}	
	if(list==null)//Vide car aucune n'est à moins de seuil
		list=new ArrayList<Integer>();
	boolean trouve=false;
	for(int k=0; k<list.size(); ++k)
		if(list.get(k)==meilleur)
			trouve=true;//Vrai si la meilleure couleur (de distance minimum) est dans l'ensemble de celles en dessous du seuil
	// The closest colour is always added, so no list is ever empty.
	if(trouve==false)
		list.add(meilleur);//dans pire des cas la meilleur est celle de distance minimum
	return list;
}

/**
 * Donne l'index de la couleur correspondant à la couleur passée en paramètre
 *@param couleur la couleur à rechercher parmi les couleurs de la carte palette
 *@return l'index de couleur obtenu par cette carte
 */
public int index(int couleur)
{
	int r=(couleur>>16)&0xff;//r, g et b les coordonées de la couleur dans le cube
	int g=(couleur>>8)&0xff;
	int b=(couleur)&0xff;
	// Scaling by dim-0.1 keeps 255 inside the cube. With dim=16, 255 maps to 15.9, which truncates
	// to 15.
	ArrayList<Integer> l=cube[(int)(r*(dim-0.1)/255)][(int)(g*(dim-0.1)/255)][(int)(b*(dim-0.1)/255)];
	// A single candidate needs no distance check.
	if(l.size()==1)
		return l.get(0);
	int meilleur=-1;
	long mindist=0;
		
	//recherche de la meilleur couleur dans l
	for(int k=0; k<l.size(); ++k)
	{
		int col=palette[l.get(k)];
		int dr=((col>>16)&0xff)-r;
		int dg=((col>>8)&0xff)-g;
		int db=(col&0xff)-b;
		long dist=dr*dr+dg*dg+db*db;
		// On equal distances the earlier list entry wins.
		if(meilleur==-1 || dist<mindist)
		{
			meilleur=k;
			mindist=dist;
		}
	}

	return l.get(meilleur);
}

}
