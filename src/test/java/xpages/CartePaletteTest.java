package xpages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CartePaletteTest
{
@Test
public void donneLIndexDeLaCouleurLaPlusProcheSansLaTransparente()
{
	int[] palette={0x00ff00, 0x000000, 0xff0000, 0xffffff, 0x0000ff};
	// Index 0, green, is transparent, so no lookup may return 0.
	CartePalette carte=new CartePalette(palette, 0, 16);
	assertEquals(3, carte.index(0xffffff));
	assertEquals(2, carte.index(0xff1010));
	assertEquals(4, carte.index(0x1020e0));
	assertEquals(1, carte.index(0x00ff00));//La couleur transparente elle-même n'est jamais rendue
}

@Test
public void laPlusProcheGagneParmiLesCandidatsDUneCellule()
{
	//0x000000 et 0x101010 sont tous deux candidats de la cellule [0][0][0]
	CartePalette carte=new CartePalette(new int[]{0xffffff, 0x000000, 0x101010}, 0, 16);
	// Both candidates share a cell, so distance decides: 0x0f0f0f is nearer 0x101010, while
	// 0x010101 is nearer black.
	assertEquals(2, carte.index(0x0f0f0f));
	assertEquals(1, carte.index(0x010101));
}
}
