-- The menu that DataLogicSales reads. Ingredients are supplement_items without a group.
CREATE TABLE products (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL, pricesell DOUBLE NOT NULL, image VARCHAR(255), printer INT NOT NULL DEFAULT 0);
CREATE TABLE supplements (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL, is_bold BOOLEAN NOT NULL DEFAULT FALSE,
    has_options BOOLEAN NOT NULL DEFAULT FALSE, min_options INT NOT NULL DEFAULT 0, max_options INT NOT NULL DEFAULT 0);
CREATE TABLE supplement_items (id INT PRIMARY KEY, id_supplement INT REFERENCES supplements(id), name VARCHAR(255) NOT NULL, price DOUBLE NOT NULL DEFAULT 0);
CREATE TABLE cartes (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL, number_carte INT NOT NULL);
CREATE TABLE product_ingredients (product INT NOT NULL REFERENCES products(id), item INT NOT NULL REFERENCES supplement_items(id), PRIMARY KEY (product, item));
CREATE TABLE product_supplements (product INT NOT NULL REFERENCES products(id), supplement INT NOT NULL REFERENCES supplements(id), PRIMARY KEY (product, supplement));
CREATE TABLE product_cartes (product INT NOT NULL REFERENCES products(id), carte INT NOT NULL REFERENCES cartes(id), PRIMARY KEY (product, carte));
CREATE TABLE carte_products (carte INT NOT NULL REFERENCES cartes(id), product INT NOT NULL REFERENCES products(id), PRIMARY KEY (carte, product));
