-- The example's menu, run after schema.sql: a burger with three ingredients, a sauce group of 1 to
-- 2 sauces, and a side plat of one product, whose fries have their own ingredient and option.
INSERT INTO products VALUES (1, 'Burger', 12.5, NULL, 1), (2, 'Frites', 2.5, NULL, 1), (3, 'Salade verte', 3, NULL, 1);
INSERT INTO supplements VALUES (1, 'Sauces', TRUE, TRUE, 1, 2), (2, 'Taille', FALSE, FALSE, 0, 0);
INSERT INTO supplement_items VALUES (1, NULL, 'Tomate', 0), (2, NULL, 'Oignon', 0), (3, NULL, 'Cornichon', 0), (4, NULL, 'Sel', 0),
    (11, 1, 'Ketchup', 0.5), (12, 1, 'Mayonnaise', 0.5), (13, 1, 'Barbecue', 1), (21, 2, 'Grande', 1);
INSERT INTO cartes VALUES (1, 'Accompagnement', 1);
INSERT INTO product_ingredients VALUES (1, 1), (1, 2), (1, 3), (2, 4);
INSERT INTO product_supplements VALUES (1, 1), (2, 2);
INSERT INTO product_cartes VALUES (1, 1);
INSERT INTO carte_products VALUES (1, 2), (1, 3);
